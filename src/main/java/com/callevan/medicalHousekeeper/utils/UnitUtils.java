/*
 * Shortens all-digit counts for display to one decimal place, scaling them by ten thousand or by a
 * thousand, and returns any other text unchanged; it also removes the long-press tooltip from
 * TabLayout tabs.
 */
package com.callevan.medicalHousekeeper.utils;

import android.os.Build;

import com.google.android.material.tabs.TabLayout;

//单位转换工具类
public class UnitUtils {

    public static String UnitConversion(String num) {
        String number = num;
        if (isNumeric(number)) {//判断所处理的数值当中是否为纯数字
            int NumberConversion;
            try {
                // A value with a dot passes isNumeric but fails here, as does one beyond int
                // range, so either comes back exactly as given.
                NumberConversion = Integer.parseInt(number);//为纯数字时转int类
            } catch (NumberFormatException e) {
                return number;
            }
            if (NumberConversion / 10000 > 0) {//判断参数是否超过万，保留一位小数
                // For example, "12345" gives 1.2345, printed as "1.2", while "2500" takes the next
                // branch and gives "2.5".
                number = String.format("%.1f", NumberConversion / 10000.0);//返回格式化后的参数
            } else if (NumberConversion / 1000 > 0) {//判断是否超过千，保留一位小数
                number = String.format("%.1f", NumberConversion / 1000.0);//返回格式化后的参数
            }
        }


        return number;
    }

    //判断所处理的数值当中是否为纯数字
    public static boolean isNumeric(String str) {
        int i;
        int dot = 0;
        for (i = 0; i < str.length(); i++) {

            // Only the first dot is accepted; a second one reaches the digit test and fails.
            if (str.charAt(i) == '.' && dot == 0) {//判断是否有一个点号
                dot++;
            } else if (!Character.isDigit(str.charAt(i))) {//否则为不是数字
                return false;
            } else if (str.charAt(str.length() - 1) == '.') {//是否为最后一个字符点号
                return false;
            }
        }
        return true;
    }
	
	   // 设置TabLayout标签的tooltip为空
    public static void hideToolTipText(TabLayout.Tab tab) {
        tab.view.setLongClickable(false);
        if (Build.VERSION.SDK_INT >= 26) {
            // setTooltipText exists only from API 26, so older devices get just the long-click
            // change.
            tab.view.setTooltipText("");
        }
    }
}
