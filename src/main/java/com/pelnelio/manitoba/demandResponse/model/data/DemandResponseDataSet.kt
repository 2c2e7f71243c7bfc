package com.pelnelio.manitoba.demandResponse.model.data

import java.io.Serializable

/**
 * One row of the demand-response programme list. type 1 is a heading, 2 an item with its
 * details text and image (url is a drawable id), 3 the supported products row.
 */
class DemandResponseDataSet(var type: Int, var title: String, var subtitle: String, var url: Int) : Serializable {
    private var supportedproductsdataset: SupportedProductsDataSet? = null

    fun setSupportedproductsdataset(dataSet: SupportedProductsDataSet?) {
        supportedproductsdataset = dataSet
    }

    fun getSupportedproductsdataset(): SupportedProductsDataSet? = supportedproductsdataset
}
