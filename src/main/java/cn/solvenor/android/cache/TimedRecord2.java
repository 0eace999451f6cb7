package cn.solvenor.android.cache;

// 计时记录2
public final class TimedRecord2 extends TimedResult {
}
