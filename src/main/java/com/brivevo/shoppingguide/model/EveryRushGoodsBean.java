/*
 * Plain holder for one goods row, filled by Gson from a goods-list answer through fields whose
 * names match the JSON keys. countTime is not read from the answer: the rush list presenter sets
 * it after loading from start_time and server_time.
 */
package com.brivevo.shoppingguide.model;

/**
 * One goods of a list: its row fields, its rush start (start_time, server_time), the seconds to that
 * start (countTime) and the row state they give (countTag).
 */
public class EveryRushGoodsBean {
    private String id;
    private String name;
    private String pic_url;
    /**
     * Prices and sold counts stay as the text the server sent; nothing here parses them as
     * numbers.
     */
    private String sale_price;
    private String item_sold_num;
    private String activity_type;
    private String yijuhua;
    private String hd_leixing;
    private String substract;
    private String rushRoundTag;
    /**
     * Kept as text; IndexDdqListPresenterImpl converts it with TimeUtils.toTimestamp before
     * subtracting server_time.
     */
    private String start_time;
    /**
     * The server's clock, not the device's, is the reference for the count, so a wrong phone clock
     * does not shift it.
     */
    private long server_time;
    /**
     * Set to toTimestamp(start_time) minus server_time for each goods after a load, so it is
     * positive before the start and zero or negative from the start on.
     */
    private long countTime;
    /**
     * Stays 0 until a caller assigns a row state.
     */
    private int countTag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getItem_sold_num() {
        return item_sold_num;
    }

    public void setItem_sold_num(String item_sold_num) {
        this.item_sold_num = item_sold_num;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public String getYijuhua() {
        return yijuhua;
    }

    public void setYijuhua(String yijuhua) {
        this.yijuhua = yijuhua;
    }

    public String getHd_leixing() {
        return hd_leixing;
    }

    public void setHd_leixing(String hd_leixing) {
        this.hd_leixing = hd_leixing;
    }

    public String getSubstract() {
        return substract;
    }

    public void setSubstract(String substract) {
        this.substract = substract;
    }

    public String getRushRoundTag() {
        return rushRoundTag;
    }

    public void setRushRoundTag(String rushRoundTag) {
        this.rushRoundTag = rushRoundTag;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public long getCountTime() {
        return countTime;
    }

    public void setCountTime(long countTime) {
        this.countTime = countTime;
    }

    public int getCountTag() {
        return countTag;
    }

    public void setCountTag(int countTag) {
        this.countTag = countTag;
    }
}
