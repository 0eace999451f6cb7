/*
 * Adds nothing to JsonBean and is the common parent of the message types in this package.
 */
package cn.solvenor.android.model.data;

import cn.solvenor.android.model.parcel.JsonBean;

public class BaseMessage extends JsonBean {

}
