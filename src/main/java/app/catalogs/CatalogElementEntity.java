package app.catalogs;

import com.google.gson.annotations.SerializedName;
import com.zalravo.prototype.data.pojo.restresponse.account.CatalogRights;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;
import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.CatalogListElementModel;

import java.util.LinkedHashMap;

/**
 * One catalog element as the server sends it: its name, its custom fields keyed by field id and
 * the current user's rights on its catalog.
 */
public class CatalogElementEntity {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("catalog_id")
    private String catalogId;

    @SerializedName("custom_fields")
    private LinkedHashMap<String, BaseCustomFieldModel> customFields;

    @SerializedName("catalog_rights")
    private CatalogRights catalogRights;

    public CatalogListElementModel toModel() {
        CatalogListElementModel model = new CatalogListElementModel();
        model.setId(id);
        model.setName(name == null ? "" : name);
        model.setCatalogId(catalogId);
        model.linkedFields = customFields == null ? new LinkedHashMap<>() : customFields;
        model.setCatalogRights(catalogRights);
        return model;
    }
}
