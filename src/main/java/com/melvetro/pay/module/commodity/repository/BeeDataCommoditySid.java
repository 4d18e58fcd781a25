/*
 * Gson model for one commodity item, mapping snake_case JSON keys to camelCase fields through
 * SerializedName. Some fields are public and also have getters and setters, while others are
 * private, and both routes reach the same storage. Prices come as strings exactly as received and
 * are never parsed here. The ints stay 0 when their key is missing, and isAvailable accepts every
 * item.
 */
package com.melvetro.pay.module.commodity.repository;

import com.alsanex.lipsync.http.INoProguard;
import com.google.gson.annotations.SerializedName;

public class BeeDataCommoditySid implements INoProguard {
    /**
     * Public, so callers may read or write it directly, bypassing setId. The same applies to name,
     * price, oldPrice, the descriptions and type.
     */
    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    /**
     * Kept as the raw string from the response; no numeric check or formatting happens in this
     * class.
     */
    @SerializedName("price")
    public String price;

    @SerializedName("old_price")
    public String oldPrice;

    /**
     * Private, unlike price, so the only access is through getPriceIntegral and setPriceIntegral.
     */
    @SerializedName("price_integral")
    private String priceIntegral;

    @SerializedName("price_integral_old")
    private String priceIntegralOld;

    @SerializedName("description_short")
    public String descriptionShort;

    /**
     * The JSON key is fixed by SerializedName, so renaming this field would not change parsing.
     * The getter and setter names, however, are public API.
     */
    @SerializedName("description_short_two")
    public String descriptionShorTwo;

    @SerializedName("description")
    public String description;

    /**
     * Reads as 0 when the key is missing, so a missing key cannot be told apart from a real 0.
     */
    @SerializedName("expiration_day")
    private int expirationDay;

    @SerializedName("expiration_day_continuous")
    private int expirationDayContinuous;

    @SerializedName("serial_number")
    private int serialNumber;

    @SerializedName("type")
    public int type;

    /**
     * Held as an unparsed string; any structure inside it is left to callers.
     */
    @SerializedName("attributes_extension")
    private String attributesExtension;

    public String getAttributesExtension() {
        return attributesExtension;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionShorTwo() {
        return descriptionShorTwo;
    }

    public String getDescriptionShort() {
        return descriptionShort;
    }

    public int getExpirationDay() {
        return expirationDay;
    }

    public int getExpirationDayContinuous() {
        return expirationDayContinuous;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceIntegral() {
        return priceIntegral;
    }

    public String getPriceIntegralOld() {
        return priceIntegralOld;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    public void setAttributesExtension(String attributesExtension) {
        this.attributesExtension = attributesExtension;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionShorTwo(String descriptionShorTwo) {
        this.descriptionShorTwo = descriptionShorTwo;
    }

    public void setDescriptionShort(String descriptionShort) {
        this.descriptionShort = descriptionShort;
    }

    public void setExpirationDay(int expirationDay) {
        this.expirationDay = expirationDay;
    }

    public void setExpirationDayContinuous(int expirationDayContinuous) {
        this.expirationDayContinuous = expirationDayContinuous;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceIntegral(String priceIntegral) {
        this.priceIntegral = priceIntegral;
    }

    public void setPriceIntegralOld(String priceIntegralOld) {
        this.priceIntegralOld = priceIntegralOld;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order with strings quoted. A null string prints as
        // 'null', which looks the same as the literal text "null".
        final StringBuilder sb = new StringBuilder("BeeDataCommoditySid{");
        sb.append("id=").append(id);
        sb.append(", name='").append(name).append('\'');
        sb.append(", price='").append(price).append('\'');
        sb.append(", oldPrice='").append(oldPrice).append('\'');
        sb.append(", priceIntegral='").append(priceIntegral).append('\'');
        sb.append(", priceIntegralOld='").append(priceIntegralOld).append('\'');
        sb.append(", descriptionShort='").append(descriptionShort).append('\'');
        sb.append(", descriptionShorTwo='").append(descriptionShorTwo).append('\'');
        sb.append(", description='").append(description).append('\'');
        sb.append(", expirationDay=").append(expirationDay);
        sb.append(", expirationDayContinuous=").append(expirationDayContinuous);
        sb.append(", serialNumber=").append(serialNumber);
        sb.append(", type=").append(type);
        sb.append(", attributesExtension='").append(attributesExtension).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
