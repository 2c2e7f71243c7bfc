/*
 * Shows one demand-response entry on its own screen. onCreateView reads the DemandResponseDataSet
 * from the fragment arguments, then initView fills an image, a title and a WebView from it. The
 * data must be read before initView runs, because initView reads it.
 */
package com.pelnelio.manitoba.demandResponse.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.demandResponse.model.data.DemandResponseDataSet

class DemandResponseDetailsFragment : BaseFragment() {

    private var ivDemand: ImageView? = null
    private var tvTitle: TextView? = null
    private lateinit var webviewText: WebView
    private lateinit var data: DemandResponseDataSet

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_demandresponse_details, container, false)
        // The argument must be present under this key, or the non-null cast fails.
        data = arguments?.getSerializable("DEMANDRESPONSEDATASET") as DemandResponseDataSet
        initView(view)
        return view
    }

    fun initView(view: View) {
        ivDemand = view.findViewById<ImageView>(R.id.iv_demand)
        tvTitle = view.findViewById<TextView>(R.id.tv_title)
        webviewText = view.findViewById(R.id.webview_text)
        tvTitle?.setText(data.title)
        // url is passed on as a drawable resource id, not as a web address.
        ivDemand?.setImageResource(data.url)
        webviewText?.getSettings()?.setJavaScriptEnabled(true)

        // subtitle is rendered as HTML markup with no base URL, so relative links in it have
        // nothing to resolve against.
        webviewText?.loadDataWithBaseURL(null, data.subtitle, "text/html", "UTF-8", null)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
