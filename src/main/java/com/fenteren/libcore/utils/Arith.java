/*
 * Does decimal arithmetic on doubles. Each operand passes through String.valueOf into a
 * BigDecimal, so the short decimal text of the double is used instead of its exact binary value;
 * the result is converted back to double.
 */
package com.fenteren.libcore.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Arith {

    public static double add(double d1, double d2, double... others) {
        // Example: add(0.1, 0.2) gives 0.3, while plain double addition gives 0.30000000000000004.
        // NaN or an infinite value makes the BigDecimal constructor throw NumberFormatException.
        BigDecimal bd1 = new BigDecimal(String.valueOf(d1));
        BigDecimal bd2 = new BigDecimal(String.valueOf(d2));
        BigDecimal result = bd1.add(bd2);
        if (others != null && others.length > 0) {
            for (double d : others) {
                result = result.add(new BigDecimal(String.valueOf(d)));
            }
        }
        return result.doubleValue();
    }

    public static double sub(double d1, double d2) {
        BigDecimal bd1 = new BigDecimal(String.valueOf(d1));
        BigDecimal bd2 = new BigDecimal(String.valueOf(d2));
        return bd1.subtract(bd2).doubleValue();
    }

    public static double mul(double d1, double d2, double... others) {
        BigDecimal bd1 = new BigDecimal(String.valueOf(d1));
        BigDecimal bd2 = new BigDecimal(String.valueOf(d2));
        BigDecimal result = bd1.multiply(bd2);
        if (others != null && others.length > 0) {
            for (double d : others) {
                result = result.multiply(new BigDecimal(String.valueOf(d)));
            }
        }
        return result.doubleValue();
    }

    public static double div(double d1, double d2, int scale) throws IllegalAccessException {
        //当然在此之前，你要判断分母是否为0，为0你可以根据实际需求做相应的处理。
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        BigDecimal bd1 = new BigDecimal(String.valueOf(d1));
        BigDecimal bd2 = new BigDecimal(String.valueOf(d2));
        // The quotient is rounded half up to scale digits, so div(10, 3, 2) gives 3.33. A divisor
        // of 0 makes divide throw ArithmeticException.
        return bd1.divide(bd2, scale, RoundingMode.HALF_UP).doubleValue();
    }
}
