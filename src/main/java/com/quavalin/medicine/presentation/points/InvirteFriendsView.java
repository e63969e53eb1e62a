/*
 * Contract through which the invite presenter hands the fragment its loaded invite data and a
 * share link.
 */
package com.quavalin.medicine.presentation.points;

import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.data.model.InviteFriends;

public interface InvirteFriendsView extends BaseListContract.View {

  void setInvirteFriends(InviteFriends invirteFriends);

  void showShareDialog(String url);
}
