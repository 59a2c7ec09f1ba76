/*
 * Process-wide holder of session state: one lazily created instance whose public fields screens
 * read and overwrite directly, while the logged-in user lives in User's own static store. Screens
 * that must react to the chosen buyer account observe observableSelectedAccount, and
 * getSelectedAccount maps its index to one of the user's two bindings.
 */
package com.selveren.pcr.common;

import com.selveren.pcr.bean.Notice;
import com.selveren.pcr.bean.User;
import com.selveren.pcr.bean.jsonobject.BankBean;
import com.selveren.pcr.bean.jsonobject.BindingPDD;
import com.selveren.pcr.bean.task.PersonInfo;
import com.selveren.pcr.bean.task.TaskStatus;

import java.util.Observable;

/**
 * Session state shared by all screens of the process.
 */
public class DatasManager {
    private static DatasManager mInstance;

    /** The task currently opened. */
    public TaskStatus taskStatus;
    /** The bound bank card; never null, its status is empty until user_info fills it. */
    public BankBean bankBean = new BankBean();
    /** The withdrawal accounts of the last user_info answer. */
    public PersonInfo.ResDataBean.AccountBean accountInfo;
    /** The Alipay account shown by the Alipay binding screen. */
    public PersonInfo.ResDataBean.AccountBean.AlipayBean alipayBean;
    /** The first home-page notice, null until loaded. */
    public Notice.ResDataBean notice;
    /** Index (0 or 1) of the buyer account the task hall works with. */
    public final SelectedAccount observableSelectedAccount = new SelectedAccount();

    private DatasManager() {
    }

    /**
     * Synchronized so two threads calling this for the first time at once still end up sharing one
     * instance.
     */
    public static synchronized DatasManager getInstance() {
        if (mInstance == null) {
            mInstance = new DatasManager();
        }
        return mInstance;
    }

    /** Never null: an empty user until one is logged in. */
    public User getUser() {
        return User.getUser();
    }

    public void setUser(User user) {
        User.setUser(user);
    }

    /** The binding of the selected buyer account, or null when that slot is empty. */
    public BindingPDD getSelectedAccount() {
        // Any index other than 1 falls back to the first binding: 0 and 2 both give
        // getBinding_weixin, and only 1 gives getBinding_weixin2.
        return observableSelectedAccount.getSelectedAccount() == 1
                ? getUser().getBinding_weixin2() : getUser().getBinding_weixin();
    }

    /** Notifies its observers whenever the selected account is set. */
    public static class SelectedAccount extends Observable {
        private int selectedAccount;

        public int getSelectedAccount() {
            return selectedAccount;
        }

        public void setSelectedAccount(int selectedAccount) {
            this.selectedAccount = selectedAccount;
            // setChanged is called every time, so observers are told even when the same index is
            // set again; without it notifyObservers would do nothing.
            setChanged();
            notifyObservers();
        }
    }
}
