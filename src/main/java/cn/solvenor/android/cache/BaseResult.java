package cn.solvenor.android.cache;

// 播放结果
public class BaseResult extends PlaylistEntryList {
}
