package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;

// 实体类型
public class BaseEntity extends JsonBean {
}
