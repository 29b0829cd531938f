/*
 * Reads battery data from the sticky intent that registerReceiver returns for a null receiver, and
 * turns it into a whole percent, a charge flag, a status and a combined code. One shared instance
 * keeps the first Context it is given and a short history of combined codes. recordSample appends
 * to that history and trims it, and getSamples copies out at most the ten newest.
 */
package ms.bd.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.JProtect;

import java.util.ArrayList;
import java.util.List;

@JProtect
public class BatteryInfo {
    private Context mContext = null;
    /**
     * Trimmed to the newest ten once it passes twenty entries.
     */
    private List<Integer> mSamples = new ArrayList<>();

    //单例模式
    private BatteryInfo(Context context) {
        mContext = context;
    }

    private static BatteryInfo sInstance = null;

    /**
     * The Context from the first call is kept, and Contexts passed on later calls are ignored.
     */
    public static BatteryInfo getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BatteryInfo.class) {
                if (sInstance == null) {
                    sInstance = new BatteryInfo(context);
                }
            }
        }
        return sInstance;
    }

    //获取电量百分比，字符串形式返回，出错时返回"-1"
    public String getLevelString() {
        int level = -1;
        try {
            synchronized (this) {       //线程同步
                level = getLevel();
            }
        } catch (Exception e) {

        }
        return "" + level;
    }

    //获取电量百分比，int形式返回
    public int getLevel() {
        IntentFilter filter = new IntentFilter((String) StringPool.get(16777217, 0, 0L, "", new byte[]{}));
        // A null receiver registers nothing and just returns the last matching sticky broadcast,
        // or null when none exists.
        Intent batteryStatus = mContext.registerReceiver(null, filter);
        if (batteryStatus == null) {
            return -1;
        }
        //当前的电量
        int level = batteryStatus.getIntExtra((String) StringPool.get(16777217, 0, 0L, "", new byte[]{}), -1);
        //电量最大值
        int scale = batteryStatus.getIntExtra((String) StringPool.get(16777217, 0, 0L, "", new byte[]{}), -1);
        //计算百分比
        float result = (level / (float) scale) * 100.0f;
        // Rounds to tenths, then integer division truncates to a whole percent: level 2 and scale
        // 3 give 66.67, then 667, then 66.
        int ret = Math.round(result * 10) / 10;
        return ret;
    }

    //获取电源状态：状态值为2或5时返回1，否则返回0
    public int getChargeState() {
        IntentFilter filter = new IntentFilter((String) StringPool.get(16777217, 0, 0L, "", new byte[]{}));
        Intent batteryStatus = mContext.registerReceiver(null, filter);
        if (batteryStatus == null) {
            return -1;
        }
        int plugged = batteryStatus.getIntExtra((String) StringPool.get(16777217, 0, 0L, "", new byte[]{}), -1);
        // Any other value, including the -1 default for an absent extra, gives 0.
        return (plugged == 2 || plugged == 5) ? 1 : 0;
    }

    //充电状态
    public int getStatus() {
        IntentFilter filter = new IntentFilter((String) StringPool.get(16777217, 0, 0L, "", new byte[]{}));
        Intent batteryStatus = mContext.registerReceiver(null, filter);
        if (batteryStatus == null) {
            return -1;
        }
        int status = batteryStatus.getIntExtra((String) StringPool.get(16777217, 0, 0L, "", new byte[]{}), -1);
        return status;
    }

    //状态和电量百分比编码为 状态*10000+电量，出错返回-10001
    public Integer getStatusLevelCode() {
        synchronized (this) {       //线程同步
            try {
                int status = getStatus();
                int level = getLevel();
                // Status 2 and level 57 encode as 20057; with no sticky intent both parts are -1,
                // which also yields -10001.
                return status * 10000 + level;
            } catch (Exception e) {
                return -10001;
            }
        }
    }

    //记录电量/充电状态的数据
    public void recordSample() {
        Integer sample = getStatusLevelCode();
        if (sample == null) {
            return;
        }
        mSamples.add(sample);
        try {
            int size = mSamples.size();
            // On the 21st entry only the newest ten, entries 12 to 21, are kept.
            if (size > 20) {
                List<Integer> list = new ArrayList<>(mSamples.subList(size - 10, size)); //只取最新的十条数据
                mSamples.clear();
                mSamples = list;
            }
        } catch (Throwable e) {

        }
    }

    //返回最近最多十条记录
    public synchronized int[] getSamples() {
        int n = mSamples.size();
        if (n <= 0) {
            return new int[0];
        } else if (n == 1) {
            return new int[]{mSamples.get(0)};
        }

        List<Integer> samples = mSamples;
        try {
            final int size = 10;
            // The start index clamps at 0, so n = 15 copies indices 5 to 14 and n = 4 copies all
            // four.
            samples = mSamples.subList(n - size <= 0 ? 0 : n - size, n);
            int[] ret = new int[samples.size()];
            for (int i = 0; i < samples.size(); i++) {
                ret[i] = samples.get(i);
            }
            return ret;
        } catch (Throwable e) {

        }
        return new int[0];
    }

}
