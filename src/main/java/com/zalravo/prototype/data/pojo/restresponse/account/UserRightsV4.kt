/*
 * Gson model of a user's rights, nested in four kinds of RightsV4 holder: per entity, per catalog,
 * per pipeline status and per custom field. Every class here is Serializable so the whole tree can
 * go through Java serialization. A nested class that is not Serializable would make that throw at
 * runtime.
 */
package com.zalravo.prototype.data.pojo.restresponse.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A user's rights as the users API keeps them: per entity, per catalog, per pipeline status and per
 * custom field, the mail and file switches, and the group, role and plan seat of the user.
 */
class UserRightsV4(
    @SerializedName("leads") var leads: RightsV4?,
    @SerializedName("contacts") var contacts: RightsV4?,
    @SerializedName("companies") var companies: RightsV4?,
    @SerializedName("tasks") var tasks: RightsV4?,
    @SerializedName("is_active") var isActive: Boolean?,
    @SerializedName("catalog_access") var catalogAccess: Boolean?,
    @SerializedName("unsorted_access") var unsortedAccess: Boolean?,
    @SerializedName("catalog_rights") var catalogRights: List<CatalogRightsV4>?,
    @SerializedName("status_rights") var statusesRights: List<StatusRightsV4>?,
    @SerializedName("mail_access") var mailAccess: Boolean?,
    @SerializedName("files_access") var filesAccess: Boolean?,
    @SerializedName("custom_fields_rights") var customFieldRights: List<CustomFieldRightsWrapper>?,
    @SerializedName("group_id") var groupId: Int?,
    @SerializedName("role_id") var roleId: Int?,
    @SerializedName("is_admin") var isAdmin: Boolean?,
    @SerializedName("is_free") var isFreeUser: Boolean?,
    @SerializedName("amojo_id") var amojoId: String?
) : Serializable

/**
 * One catalog's levels. catalogId is a non-null Long, so Gson leaves it 0 when the key is missing.
 */
class CatalogRightsV4(
    @SerializedName("catalog_id") val catalogId: Long,
    @SerializedName("rights") val rights: RightsV4?
) : Serializable

/**
 * Levels for one status of one pipeline; the pipelineId and statusId pair picks the status. Gson
 * fills fields by reflection and skips this constructor, so a missing "rights" key still leaves it
 * null despite its type.
 */
class StatusRightsV4(
    @SerializedName("pipeline_id") val pipelineId: Long,
    @SerializedName("status_id") val statusId: Long,
    @SerializedName("rights") val rights: RightsV4
) : Serializable

/**
 * Matches an extra JSON level: each custom_fields_rights item holds its entry under
 * custom_field_rights.
 */
class CustomFieldRightsWrapper(
    @SerializedName("custom_field_rights") val customFieldRights: CustomFieldRightsV4
) : Serializable

/**
 * Levels for one custom field, reached as wrapper.customFieldRights.fieldRights.
 */
class CustomFieldRightsV4(
    @SerializedName("custom_field_id") val customFieldId: Long,
    @SerializedName("rights") val fieldRights: RightsV4
) : Serializable
