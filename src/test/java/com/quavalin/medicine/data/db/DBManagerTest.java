/*
 * Checks local database behaviour through the action classes and DAOs. A new default address is
 * stored under the server's id, patients are replaced from the server and deleted locally, chat
 * users are stored by conversation key, and drug names are searched by fragment. Each test gets
 * the server rule, so the actions talk to a server that records requests.
 */
package com.quavalin.medicine.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quavalin.medicine.action.DrugAddAction;
import com.quavalin.medicine.action.PatientAction;
import com.quavalin.medicine.action.UserAddressAction;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.DrugInfo;
import com.quavalin.medicine.data.model.Patient;
import com.quavalin.medicine.data.model.UserAddress;
import com.quavalin.medicine.data.table.ChatUser;
import com.quavalin.medicine.standin.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    @Rule
    public final StandInRule mServer = new StandInRule();

    @Test
    public void aNewDefaultAddressIsStoredWithTheServerIdAndTakesOverTheDefault() {
        UserAddressAction action = new UserAddressAction();
        // Fills the local table from the server first. That is why the list holds two rows after
        // one address is added.
        action.refreshUserAddress().toBlocking().single();
        UserAddress address = new UserAddress();
        address.setName("李四");
        address.setPhone("13900000002");
        address.setIsDefault(1);

        // The id returned by the add is compared with the local row below, showing the row keeps
        // this id.
        long id = action.addUserAddress(address).toBlocking().single();

        List<UserAddress> local = action.getUserAddressList().toBlocking().single();
        assertEquals(2, local.size());
        // The new default comes first, and the older address loses its default flag, leaving one
        // default.
        assertEquals(id, local.get(0).id);
        assertEquals(1, local.get(0).getIsDefault());
        assertEquals(0, local.get(1).getIsDefault());
        assertEquals(id, action.getDefaultUserAddress().toBlocking().single().id);
        // the server lists it back too
        List<UserAddress> remote = DataManager.getInstance().getAllUserAddressList().toBlocking().single();
        // Reads the last entry of the server list, where the new address is expected.
        assertEquals("李四", remote.get(remote.size() - 1).getName());
    }

    @Test
    public void patientsAreReplacedFromTheServerAndADeleteRemovesTheLocalRow() {
        PatientAction action = new PatientAction();
        // Refresh returns the server's patients in server order, with id 2 first.
        List<Patient> patients = action.refreshPatients().toBlocking().single();
        assertEquals(2, patients.size());
        assertEquals(2, patients.get(0).id);
        assertEquals("本人", patients.get(1).getRelationString());

        // Deleting the patient with id 2 leaves only the row with id 1 in the local table.
        action.deletePatient(patients.get(0)).toBlocking().single();

        List<Patient> left = action.getPatients().toBlocking().single();
        assertEquals(1, left.size());
        assertEquals(1, left.get(0).id);
    }

    @Test
    public void chatUsersAreKeyedByConversationAndFoundByHxId() {
        ChatUserDao dao = DBManager.daoSession().getChatUserDao();
        // The first constructor argument is the key that load uses below.
        dao.insertOrReplace(new ChatUser("room1", "doctor9", "林医生", "", 0, "你好", 1L));
        ChatUser chatUser = dao.load("room1");
        chatUser.setMessage("请按时用药");
        // Writing again with the same key replaces the row, so the count stays at 1.
        dao.insertOrReplace(chatUser);

        assertEquals(1, dao.count());
        // unique() expects at most one match for this HxId and returns the updated message.
        assertEquals("请按时用药", dao.queryBuilder().where(ChatUserDao.Properties.HxId.eq("doctor9")).unique().getMessage());
        assertNull(dao.load("room2"));
    }

    @Test
    public void drugNamesAreLookedUpByPartOfTheName() {
        // Opens the drug database for the application before the search runs.
        DrugInfoDBManager.initDatabase(RuntimeEnvironment.getApplication());

        List<DrugInfo> drugs = new DrugAddAction().getSearchDrugName("维A").toBlocking().single();

        // Two names contain the fragment, and the first one is checked by its exact name.
        assertEquals(2, drugs.size());
        assertEquals("异维A酸软胶囊", drugs.get(0).getName());
    }
}
