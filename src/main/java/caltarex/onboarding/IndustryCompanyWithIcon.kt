/*
 * Industry entry with an optional string icon; the secondary constructor copies all four fields
 * from a cloud entry.
 */
package caltarex.onboarding

import com.zalravo.prototype.data.repository.onboarding.IndustryCompanyCloud

data class IndustryCompanyWithIcon(override val id: Int, override val enum: String, override val name: String, override val icon: String?) :
    IndustryItem<String?>() {

    constructor(cloudModel: IndustryCompanyCloud) :
            this(cloudModel.id, cloudModel.enum, cloudModel.name, cloudModel.icon)
}
