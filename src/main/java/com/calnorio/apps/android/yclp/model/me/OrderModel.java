/*
 * Holds one order, with its amounts, timestamps, serial number, receiver, status codes, pay type
 * and product lines, and flattens it all to a Parcel and back so a whole order travels in one
 * extra. writeToParcel writes 21 values in a fixed order: one string, four doubles, eleven
 * strings, four ints and the product list. The protected constructor reads them in exactly that
 * order and rebuilds the product lines through OrderProductModel.CREATOR. Any field added or moved
 * needs the same change in both methods, or every later field is read with the wrong value.
 */
package com.calnorio.apps.android.yclp.model.me;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * An order. Parcelable for the "order" extra; its product lines are parcelled with it.
 */
public class OrderModel implements Parcelable {

    private String id;
    /**
     * The four sums are held as doubles and nothing here links them. Whether pay equals total plus
     * freight minus discount is not checked.
     */
    private double payAmount;
    private double freightAmount;
    private double totalAmount;
    private double discountAmount;
    /**
     * Timestamps are kept as text. Ones for steps the order has not reached may be null, and
     * Parcel writeString and readString carry null through unchanged.
     */
    private String createTime;
    private String deliveryTime;
    private String receiveTime;
    private String commentTime;
    private String orderSN;
    private String payTime;
    private String remarks;
    private String deliveryCompany;
    private String receiverName;
    private String receiverPhone;
    private String receiveAddress;
    /**
     * 1..7: to pay, to ship, to receive, to review, done, after-sale, cancelled.
     */
    private int userStatus;
    /**
     * -1 = may still be cancelled.
     */
    private int cancelStatus;
    /**
     * 0 = after-sale service may be asked.
     */
    private int afterSaleStatus;
    /**
     * A bare int code whose values are not defined in this class.
     */
    private int payType;
    /**
     * The product lines are parcelled with the order, and a null list stays null after the round
     * trip.
     */
    private List<OrderProductModel> productList;

    public OrderModel() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected OrderModel(Parcel in) {
        // id must be the first value read, matching the first write.
        id = in.readString();
        // The four doubles must follow in the order payAmount, freightAmount, totalAmount,
        // discountAmount. Swapping two here without swapping them in writeToParcel would silently
        // exchange their values, since all are doubles.
        payAmount = in.readDouble();
        freightAmount = in.readDouble();
        totalAmount = in.readDouble();
        discountAmount = in.readDouble();
        // Eleven strings follow, from createTime through receiveAddress. As in the doubles, a swap
        // between two strings would not fail, only mix the values.
        createTime = in.readString();
        deliveryTime = in.readString();
        receiveTime = in.readString();
        commentTime = in.readString();
        orderSN = in.readString();
        payTime = in.readString();
        remarks = in.readString();
        deliveryCompany = in.readString();
        receiverName = in.readString();
        receiverPhone = in.readString();
        receiveAddress = in.readString();
        // The four int codes come after the strings, in the same order as their writes.
        userStatus = in.readInt();
        cancelStatus = in.readInt();
        afterSaleStatus = in.readInt();
        payType = in.readInt();
        // Read last. createTypedArrayList rebuilds each element with OrderProductModel.CREATOR and
        // returns null when a null list was written.
        productList = in.createTypedArrayList(OrderProductModel.CREATOR);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeDouble(payAmount);
        dest.writeDouble(freightAmount);
        dest.writeDouble(totalAmount);
        dest.writeDouble(discountAmount);
        dest.writeString(createTime);
        dest.writeString(deliveryTime);
        dest.writeString(receiveTime);
        dest.writeString(commentTime);
        dest.writeString(orderSN);
        dest.writeString(payTime);
        dest.writeString(remarks);
        dest.writeString(deliveryCompany);
        dest.writeString(receiverName);
        dest.writeString(receiverPhone);
        dest.writeString(receiveAddress);
        dest.writeInt(userStatus);
        dest.writeInt(cancelStatus);
        dest.writeInt(afterSaleStatus);
        dest.writeInt(payType);
        // Each product line writes itself through its own writeToParcel; the list must stay last
        // to match the read.
        dest.writeTypedList(productList);
    }

    /**
     * Android finds this field by the name CREATOR when it reads an OrderModel out of an extra or
     * a Parcel.
     */
    public static final Parcelable.Creator<OrderModel> CREATOR = new Parcelable.Creator<OrderModel>() {
        @Override
        public OrderModel createFromParcel(Parcel in) {
            return new OrderModel(in);
        }

        @Override
        public OrderModel[] newArray(int size) {
            // Gives an empty array of the requested size, which Android uses when it unparcels
            // arrays of orders.
            return new OrderModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public double getFreightAmount() {
        return freightAmount;
    }

    public void setFreightAmount(double freightAmount) {
        this.freightAmount = freightAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getOrderSN() {
        return orderSN;
    }

    public void setOrderSN(String orderSN) {
        this.orderSN = orderSN;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDeliveryCompany() {
        return deliveryCompany;
    }

    public void setDeliveryCompany(String deliveryCompany) {
        this.deliveryCompany = deliveryCompany;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getCancelStatus() {
        return cancelStatus;
    }

    public void setCancelStatus(int cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public int getAfterSaleStatus() {
        return afterSaleStatus;
    }

    public void setAfterSaleStatus(int afterSaleStatus) {
        this.afterSaleStatus = afterSaleStatus;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public List<OrderProductModel> getProductList() {
        return productList;
    }

    public void setProductList(List<OrderProductModel> productList) {
        this.productList = productList;
    }
}
