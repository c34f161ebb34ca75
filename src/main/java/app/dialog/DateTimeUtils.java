/*
 * Compares two timestamp strings and treats any gap of two minutes or less as equal, to allow for
 * transfer delay.
 */
package app.dialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 功能：时间比较工具
 */

public class DateTimeUtils {

    /**
     * 功能:比较两个日期格式时间的大小/日期字符串格式 yyyy-MM-dd HH:mm:ss
     *
     * @param first  第一个时间
     * @param second 第二个时间
     * @return 相差不超过2分钟或解析失败返回0,first较晚返回1,first较早返回-1
     */
    public static int compareDateTimes(String first, String second) {
        // A new formatter on each call, since SimpleDateFormat keeps state between parses.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date firstDate = dateFormat.parse(first);
            Date secondDate = dateFormat.parse(second);
            long firstDateValue = firstDate.getTime();
            long secondDateValue = secondDate.getTime();

            // 两个时间差，比较长需要考虑的传输时间误差，目前定义为2分钟
            if (firstDateValue > secondDateValue && firstDateValue - secondDateValue > 120000L){
                return 1;
            } else if (firstDateValue < secondDateValue && secondDateValue - firstDateValue > 120000L){
                return -1;
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

}
