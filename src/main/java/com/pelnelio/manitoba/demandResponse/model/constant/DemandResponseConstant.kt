package com.pelnelio.manitoba.demandResponse.model.constant

/**
 * Request tags of the demand-response screens; DemandResponseParser picks its routine by them.
 */
object DemandResponseConstant {
    const val DEMAND_RESPONSE_DRGRIDDATA_TAG = "DEMAND_RESPONSE_DRGRIDDATA_TAG"
    const val DEMAND_RESPONSE_DRGRIDDATA_ACTIVE_TAG = "DEMAND_RESPONSE_DRGRIDDATA_ACTIVE_TAG"
    const val DEMAND_RESPONSE_DRGRIDDATA_PAST_TAG = "DEMAND_RESPONSE_DRGRIDDATA_PAST_TAG"
    const val DEMAND_RESPONSE_UNENROLLPROGRAM_TAG = "DEMAND_RESPONSE_UNENROLLPROGRAM_TAG"
}
