/*
 * Float formatting and rounding helpers plus Celsius–Fahrenheit conversion, each going through a
 * BigDecimal built from the float's string form.
 */
package com.melrelix.common.util

import java.math.BigDecimal
import java.math.RoundingMode

class NumUtils() {
    companion object {
        fun formatFloat(floatValue: Float): String {
            return String.format("%.2f", floatValue)
        }

        fun setScale(data: Float, scale: Int = 1): Float {
            // Building from toString rounds the printed digits, not the binary value, so
            // setScale(1.005f, 2) gives 1.01.
            return BigDecimal(data.toString()).setScale(scale, BigDecimal.ROUND_HALF_UP).toFloat()
        }

        fun divide(dividend: Float, divisor: Float): Float {
            // A zero divisor throws here instead of producing Infinity or NaN.
            if (divisor == 0f) {
                throw IllegalArgumentException("除数不能为零")
            }
            return dividend / divisor
        }

        fun translateTemp(data: Float, scale: Int = 0):Float {
            // F = C × 1.8 + 32, rounded HALF_UP; for example 36.6 gives 97.88, which becomes 98 at
            // the default scale of 0.
            return BigDecimal(data.toString()).multiply(BigDecimal("1.8")).add(BigDecimal(32)).setScale(scale, BigDecimal.ROUND_HALF_UP).toFloat()
        }

        fun translateHuaTemp(data: Float, scale: Int = 0):Float {
            // C = (F − 32) / 1.8, rounded HALF_UP inside the divide itself; for example 100 gives
            // 68 / 1.8 = 37.78, which becomes 38.
            return BigDecimal(data.toString()).subtract(BigDecimal(32)).divide(BigDecimal("1.8"),scale,RoundingMode.HALF_UP).setScale(scale, BigDecimal.ROUND_HALF_UP).toFloat()
        }
    }
}
