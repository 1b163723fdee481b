/*
 * Does double arithmetic through BigDecimal values built from each double's decimal string form.
 */
package com.melrelix.esl.template;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 提供精确的乘除法的运算
 **/

public abstract class DecimalMath {

  /**
   * 提供（相对）精确的除法运算，先保留4位小数，
   * 再四舍五入到2位小数。
   *
   * @param v1
   *            被除数
   * @param v2
   *            除数
   * @return 两个参数的商
   */

  public static double divide(double v1, double v2) {

    if (v2 == 0) {
      throw new IllegalArgumentException("除数不能为零");
    } else {
      BigDecimal b1 = BigDecimal.valueOf(v1);
      BigDecimal b2 = BigDecimal.valueOf(v2);
      // Both rounding steps use HALF_UP: 2/3 gives 0.6667 and then 0.67, while 0.00499/1 gives
      // 0.0050 and then 0.01.
      return b1.divide(b2, 4, RoundingMode.HALF_UP).setScale(2,RoundingMode.HALF_UP).doubleValue();
    }
  }
  
  public static double multiply2(double v1, double v2)
  {
	 BigDecimal b1 = BigDecimal.valueOf(v1);
	 BigDecimal b2 = BigDecimal.valueOf(v2);
	 // No rounding is applied: 0.1 * 3 returns 0.3, not the 0.30000000000000004 that plain double
	 // multiplication gives.
	 return b1.multiply(b2).doubleValue();
  }
}
