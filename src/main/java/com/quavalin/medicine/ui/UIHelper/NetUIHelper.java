/*
 * Switches one screen between three states (loading, no data and loaded) by toggling the
 * visibility of a progress view, a hint text view and a caller-supplied content view. The
 * constructor looks up the two fixed views in the given activity. It must therefore run after that
 * activity's layout is set; otherwise findViewById returns null and the later calls throw.
 */
package com.quavalin.medicine.ui.UIHelper;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.quavalin.medicine.R;

public class NetUIHelper {
    private TextView tv_no_net;
    private View pb;
    public NetUIHelper(FragmentActivity activity) {
        tv_no_net = (TextView) activity.findViewById(R.id.tv_no_net);
        pb = activity.findViewById(R.id.pb);
    }
    public  void showNoData(String hint){
        // showNoData leaves the content view untouched, so it keeps whatever visibility load or
        // loadFinish last gave it.
        pb.setVisibility(View.INVISIBLE);
        tv_no_net.setText(hint);
        tv_no_net.setVisibility(View.VISIBLE);
    }

    public  void load(View fillView){
        // INVISIBLE keeps the view's layout space, unlike GONE, so the surrounding layout does not
        // reflow between states.
        fillView.setVisibility(View.INVISIBLE);
        pb.setVisibility(View.VISIBLE);
        tv_no_net.setVisibility(View.INVISIBLE);
    }
    public  void loadFinish(View fillView){
        fillView.setVisibility(View.VISIBLE);
        pb.setVisibility(View.INVISIBLE);
        tv_no_net.setVisibility(View.INVISIBLE);



    }

}
