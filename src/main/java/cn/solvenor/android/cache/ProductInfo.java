/*
 * Converts a product's goods id, name and alias to and from flat JSON under "g", "p" and "a", on
 * the BaseEntity base.
 */
package cn.solvenor.android.cache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 产品信息
public class ProductInfo extends BaseEntity {
    // 商品编号
    public Long goodsId;

    // 产品名称
    public String productName;

    // 别名
    public String alias;

    /**
     * readJson and writeJson are final, so subclasses keep this mapping and cannot add fields
     * through it.
     */
    @Override
    public final void readJson(JSONObject jsonObject) throws JSONException {
        super.readJson(jsonObject);

        this.goodsId = getLong(jsonObject, "g");
        this.productName = getString(jsonObject, "p");
        this.alias = getString(jsonObject, "a");
    }

    @Override
    public final void writeJson(JSONStringer jsonStringer) throws JSONException {
        super.writeJson(jsonStringer);

        putValue(jsonStringer, "g", this.goodsId);
        putValue(jsonStringer, "p", this.productName);
        putValue(jsonStringer, "a", this.alias);
    }
}
