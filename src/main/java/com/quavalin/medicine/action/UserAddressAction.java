/*
 * Keeps the user's addresses in sync between the server, reached through DataManager, and a local
 * greenDAO table. Add, update and delete go to the server first, and the local table changes in
 * doOnNext only after the server call emits, so a failed request leaves local data as it was.
 * mAddresses records whether the list has been loaded. Once it is set, getUserAddressList reads
 * the local table instead of the server, and getDefaultUserAddress builds on that list.
 */
package com.quavalin.medicine.action;

import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.db.DBManager;
import com.quavalin.medicine.data.db.UserAddressDao;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.UserAddress;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class UserAddressAction {
    private UserAddressDao userAddressDao;
    /**
     * Null until a list has been loaded from the server or the table; getUserAddressList checks
     * only whether it is non-null, not its contents.
     */
    private AtomicReference<List<UserAddress>> mAddresses;

    public UserAddressAction() {
        userAddressDao = DBManager.daoSession().getUserAddressDao();
        mAddresses = new AtomicReference<>();
    }

    public Observable<Long> addUserAddress(final UserAddress addr) {
        return DataManager.getInstance().createUserAddress(addr)
                .doOnNext(new Action1<Long>() {
                    @Override
                    public void call(Long id) {
                        // The id assigned by the server is stored on the caller's object before
                        // the local write, so the local row carries the server id.
                        addr.id = id;
                        // Existing default rows are cleared before the insert, so two rows are not
                        // left marked default and the new row is not itself cleared.
                        if (addr.getIsDefault() == 1) {
                            // 更新已经存在的默认用户地址
                            updateDefaultAddress();
                        }
                        // insertOrReplace overwrites a row that already has this id instead of
                        // failing.
                        userAddressDao.insertOrReplace(addr);
                    }
                });
    }

    /**
     * Sets isDefault to 0 on every local row currently marked 1, one update per row.
     */
    private void updateDefaultAddress() {
        List<UserAddress> defAddrs = userAddressDao.queryBuilder().where(UserAddressDao.Properties.IsDefault.eq("1")).build().list();
        for (int i = 0; defAddrs != null && i < defAddrs.size(); ++i) {
            UserAddress def = defAddrs.get(i);
            def.setIsDefault(0);
            userAddressDao.update(def);
        }
    }

    public Observable<HttpResp> updateUserAddress(final UserAddress addr) {
        return DataManager.getInstance().updateUserAddress(addr)
                .doOnNext(new Action1<HttpResp>() {
                    @Override
                    public void call(HttpResp res) {
                        // 更新已经存在的默认用户地址
                        if (addr.getIsDefault() == 1) {
                            // Clearing all defaults can touch this same address, so
                            // setIsDefault(1) reasserts the flag before the update below writes
                            // it.
                            updateDefaultAddress();
                            addr.setIsDefault(1);
                        }
                        userAddressDao.update(addr);
                    }
                });
    }

    public Observable deleteUserAddress(final UserAddress address) {
        return DataManager.getInstance().deleteUserAddress(address.id)
                .doOnNext(new Action1<HttpResp>() {
                    @Override
                    public void call(HttpResp httpResp) {
                        userAddressDao.delete(address);
                    }
                });
    }

    public Observable<List<UserAddress>> refreshUserAddress() {
        return DataManager.getInstance().getAllUserAddressList()
                .map(new Func1<List<UserAddress>, List<UserAddress>>() {
                    @Override
                    public List<UserAddress> call(List<UserAddress> addrs) {
                        // Replaces the whole table with the server list; a null list leaves the
                        // table empty.
                        userAddressDao.deleteAll();
                        if (addrs != null) {
                            userAddressDao.insertInTx(addrs);
                        }
                        // Re-reads the table in descending id order, so the result is highest id
                        // first rather than in the server's order, and marks the list as loaded.
                        mAddresses.set(userAddressDao.queryBuilder().orderDesc(UserAddressDao.Properties.Id).build().list());
                        return mAddresses.get();
                    }
                });
    }

    public Observable<List<UserAddress>> getUserAddressList() {
        if (mAddresses.get() != null) {
            // Observable.just runs this query when the method is called, on the caller's thread,
            // not at subscription.
            return Observable.just(userAddressDao.queryBuilder().orderDesc(UserAddressDao.Properties.Id).build().list());
        } else {
            // defer postpones the table query until subscription, so it runs on whatever scheduler
            // the caller subscribes on.
            return Observable.defer(new Func0<Observable<List<UserAddress>>>() {
                @Override
                public Observable<List<UserAddress>> call() {
                    List<UserAddress> addrs = userAddressDao.queryBuilder().orderDesc(UserAddressDao.Properties.Id).build().list();
                    // An empty table falls back to the server. The fetched list is stored and
                    // returned in server order, unlike the sorted reads, and a null reply becomes
                    // an empty list so that later calls read the table.
                    if (addrs == null || addrs.size() <= 0) {
                        return DataManager.getInstance().getAllUserAddressList()
                                .map(new Func1<List<UserAddress>, List<UserAddress>>() {
                                    @Override
                                    public List<UserAddress> call(List<UserAddress> addrs) {
                                        userAddressDao.deleteAll();
                                        if (addrs != null) {
                                            userAddressDao.insertInTx(addrs);
                                            mAddresses.set(addrs);
                                        } else {
                                            mAddresses.set(new ArrayList<UserAddress>());
                                        }
                                        return mAddresses.get();
                                    }
                                });
                    } else {
                        mAddresses.set(addrs);
                        return Observable.just(addrs);
                    }
                }
            });
        }
    }

    /**
     * Emits the first address in list order whose isDefault is 1, or null when the list is empty
     * or none is marked; for example, rows with ids 5 and 3 where only 3 is marked yield address
     * 3.
     */
    public Observable<UserAddress> getDefaultUserAddress() {
        return getUserAddressList().map(new Func1<List<UserAddress>, UserAddress>() {
            @Override
            public UserAddress call(List<UserAddress> addrs) {
                if (addrs != null && addrs.size() > 0) {
                    for (UserAddress addr : addrs) {
                        if (addr.isDefault == 1) {
                            return addr;
                        }
                    }
                }
                return null;
            }
        });
    }
}
