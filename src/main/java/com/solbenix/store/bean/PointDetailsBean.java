/*
 * One point package on sale. select is kept only on the device, for the card the user picked.
 */
package com.solbenix.store.bean;

public class PointDetailsBean {

    private int id;
    private String balance;
    private String amount;
    private int sendBalance;
    private String sendBalanceIcon;
    private boolean doubleFlag;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getBalance() {
        return balance;
    }

    public String getAmount() {
        return amount;
    }

    public int getSendBalance() {
        return sendBalance;
    }

    public String getSendBalanceIcon() {
        return sendBalanceIcon;
    }

    public boolean isDoubleFlag() {
        return doubleFlag;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
