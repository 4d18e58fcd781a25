package com.melvetro.pay.base;

/**
 * 支付方式; typeName() is the payType value sent with the prepay request.
 */
public enum PayType {
    Wx("wx"),
    AliPay("alipay");

    private final String typeName;

    PayType(String typeName) {
        this.typeName = typeName;
    }

    public String typeName() {
        return typeName;
    }
}
