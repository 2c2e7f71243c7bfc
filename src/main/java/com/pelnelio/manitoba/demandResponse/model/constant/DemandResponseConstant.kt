package com.pelnelio.manitoba.demandResponse.model.constant

/**
 * Request tags of the demand-response screens; DemandResponseParser picks its routine by them.
 */
class DemandResponseConstant {
    companion object {
        val DEMAND_RESPONSE_DRGRIDDATA_TAG = "DEMAND_RESPONSE_DRGRIDDATA_TAG"
        val DEMAND_RESPONSE_DRGRIDDATA_ACTIVE_TAG = "DEMAND_RESPONSE_DRGRIDDATA_ACTIVE_TAG"
        val DEMAND_RESPONSE_DRGRIDDATA_PAST_TAG = "DEMAND_RESPONSE_DRGRIDDATA_PAST_TAG"
        val DEMAND_RESPONSE_UNENROLLPROGRAM_TAG = "DEMAND_RESPONSE_UNENROLLPROGRAM_TAG"
    }
}
