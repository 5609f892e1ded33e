/*
 * Reads and writes the selector's history records through HistoryDaoImpl, and each call creates a
 * fresh DAO on the application context. Reads are wrapped in RxJava Observables that run the query
 * only when subscribed, so the subscriber's scheduler decides the thread. Writes for users, nodes
 * and orgs, singly or as lists, each run on a newly started thread, and the method returns at
 * once.
 */
package com.nd.sdp.nduc.selector.helper;

import com.nd.sdp.nduc.selector.db.dao.HistoryDaoImpl;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.User;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public class LocalDataHelper {
    /**
     * Defers the type-filtered history query until subscription, and a SQLException from the DAO
     * reaches the subscriber's onError. The element type T is inferred from the call site.
     */
    public static <T> Observable<List<T>> getNodeHistoryDataObservable(final int type) {
        return Observable.fromCallable(new Callable<List<T>>() {
            @Override
            public List<T> call() throws SQLException {
                return new HistoryDaoImpl(AppContextUtils.getContext()).getHistoryDataListByType(type);
            }
        });
    }

    /**
     * Same deferred pattern as the history list query, but it emits only the stored ids for the
     * given type.
     */
    public static Observable<List<Long>> getHistoryDataIdsObservable(final int type) {
        return Observable.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                return new HistoryDaoImpl(AppContextUtils.getContext()).getHistoryDataIdsByType(type);
            }
        });
    }

    /**
     * Fire-and-forget: each call starts its own thread, so two saves issued back to back have no
     * guaranteed order between them, and the caller gets no signal of success or failure.
     */
    public static void saveSelectedUserData(final List<User> users) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new HistoryDaoImpl(AppContextUtils.getContext()).saveSelectedUserList(users);
                } catch (SQLException e) {
                    // A failed write is only printed here and is not retried or passed back to the
                    // caller.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Single-user variant of the list save above, with the same threading and error handling.
     */
    public static void saveSelectedUserData(final User user) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new HistoryDaoImpl(AppContextUtils.getContext()).saveSelectedUser(user);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Node saves, list and single, follow the same one-thread-per-call pattern as the user saves.
     */
    public static void saveSelectedNodeData(final List<Node> nodes) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new HistoryDaoImpl(AppContextUtils.getContext()).saveSelectedNodeList(nodes);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void saveSelectedNodeData(final Node node) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new HistoryDaoImpl(AppContextUtils.getContext()).saveSelectedNode(node);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Org saves, list and single, follow the same pattern again.
     */
    public static void saveSelectedOrgData(final List<Org> orgs) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new HistoryDaoImpl(AppContextUtils.getContext()).saveSelectedOrgList(orgs);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void saveSelectedOrgData(final Org org) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new HistoryDaoImpl(AppContextUtils.getContext()).saveSelectedOrg(org);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
