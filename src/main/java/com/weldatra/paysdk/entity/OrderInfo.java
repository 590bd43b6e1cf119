/*
 * Carries one order as plain getters and setters with no checks or defaults: amount starts at 0
 * and every String starts as null until it is set.
 */
package com.weldatra.paysdk.entity;

/**
 * An order as the game gives it to MCApiFactory.pay.
 */
public class OrderInfo {
    /**
     * Whole numbers only; zero or negative values are stored as given.
     */
    private int amount;
    private String productName;
    private String productDesc;
    private String extendInfo;
    /**
     * The underscore names carry over into the accessors, as in getPlayer_server and setEx_no.
     */
    private String player_server;
    private String player_role;
    private String ex_no;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public String getPlayer_server() {
        return player_server;
    }

    public void setPlayer_server(String player_server) {
        this.player_server = player_server;
    }

    public String getPlayer_role() {
        return player_role;
    }

    public void setPlayer_role(String player_role) {
        this.player_role = player_role;
    }

    public String getEx_no() {
        return ex_no;
    }

    public void setEx_no(String ex_no) {
        this.ex_no = ex_no;
    }
}
