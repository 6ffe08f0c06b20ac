/*
 * Order result handed back to the game, built only through Builder. fromOrderResultInfo copies the
 * game's order number, the SDK order number and the amount out of a VivoPayInfo. The result code
 * stays 0 unless the builder sets it.
 */
package com.vivo.unionsdk.open;

public class OrderResultInfo {
    private String cpOrderNumber;
    private String transNo;
    private String productPrice;
    private int resultCode;

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getTransNo() {
        return transNo;
    }

    public int getResultCode() {
        return resultCode;
    }

    public static OrderResultInfo fromOrderResultInfo(VivoPayInfo payInfo) {
        // A null payInfo yields an info whose strings are all null and whose code is 0.
        Builder builder = new Builder();
        if (payInfo != null) {
            builder.cpOrderNumber(payInfo.getCpOrderNo()).transNo(payInfo.getTransNo())
                    .productPrice(payInfo.getOrderAmount());
        }
        return builder.build();
    }

    /**
     * Fills one instance held from the start, and build returns that same object. A setter called
     * after build therefore changes the info already returned; for example, resultCode(3) after
     * build makes its getResultCode() answer 3.
     */
    public static class Builder {
        private final OrderResultInfo info = new OrderResultInfo();

        public Builder cpOrderNumber(String value) {
            info.cpOrderNumber = value;
            return this;
        }

        public Builder transNo(String value) {
            info.transNo = value;
            return this;
        }

        public Builder productPrice(String value) {
            info.productPrice = value;
            return this;
        }

        public Builder resultCode(int value) {
            info.resultCode = value;
            return this;
        }

        public OrderResultInfo build() {
            return info;
        }
    }
}
