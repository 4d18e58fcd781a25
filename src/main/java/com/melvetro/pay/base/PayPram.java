/*
 * An immutable payment request holding pay type, commodity id and price, built through Builder.
 * create() returns a fresh Builder, its setters chain, and build() copies the three values into
 * final fields.
 */
package com.melvetro.pay.base;

import com.alsanex.lipsync.http.INoProguard;

import app.player.support.CharSequenceUtils;

/**
 * 基础的支付请求对象，用来定义商品ID、支付类型和商品价格，这些都是暴露给外部进行调用的
 */
public class PayPram implements INoProguard {
    private final PayType payType;
    private final String commodityId;
    private final String price;

    public static Builder create() {
        return new Builder();
    }

    public String getCommodityId() {
        return commodityId;
    }

    public PayType getPayType() {
        return payType;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Needs payType set and both commodityId and price to pass isNotEmpty. build() does not
     * check any of this, so callers rely on this method.
     */
    @Override
    public boolean isAvailable() {
        return CharSequenceUtils.isNotEmpty(commodityId, price)
                && payType != null;
    }

    /**
     * Private, so instances only come from Builder.build(). Values are copied at build time, so
     * later setter calls on the builder do not alter an object already built, and one builder can
     * build several requests.
     */
    private PayPram(Builder builder) {
        payType = builder.payType;
        commodityId = builder.commodityId;
        price = builder.price;
    }


    public static class Builder implements INoProguard {
        private PayType payType;
        private String commodityId;
        private String price;

        public PayPram build() {
            return new PayPram(this);
        }

        /**
         * The builder always reports itself available. Its answer says nothing about whether the
         * fields are set, so check the built PayPram instead.
         */
        @Override
        public boolean isAvailable() {
            return true;
        }

        public Builder setCommodityId(String commodityId) {
            this.commodityId = commodityId;
            return this;
        }

        public Builder setPayType(PayType payType) {
            this.payType = payType;
            return this;
        }

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }
    }
}
