package app.fields;

/**
 * An entity whose custom field values are mapped onto the current account's custom field
 * definitions (RxTransformers.checkFieldsAndAccountUpdate, CustomFieldMapper.mapFields).
 */
public interface AccountFields {
}
