package cn.solvenor.android.cache;

// 设备记录
public final class DeviceRecord extends DeviceBase {
}
