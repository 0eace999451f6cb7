package cn.solvenor.android.cache;

// 响应基类
public class ResponseBase extends UserInfoList {
}
