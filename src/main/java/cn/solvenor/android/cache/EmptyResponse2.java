package cn.solvenor.android.cache;

// 空响应2
public final class EmptyResponse2 extends PointInfo {
}
