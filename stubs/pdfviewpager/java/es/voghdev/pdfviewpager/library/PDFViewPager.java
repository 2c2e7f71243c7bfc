/*
 * Stand-in for Android-PdfViewPager's PDFViewPager (es.voghdev.pdfviewpager:library), which the
 * registry does not serve. A ViewPager showing the pages of a local PDF file, one page a screen.
 */
package es.voghdev.pdfviewpager.library;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

public class PDFViewPager extends ViewPager {

    public PDFViewPager(Context context) {
        super(context);
    }

    public PDFViewPager(Context context, String pdfPath) {
        super(context);
        setAdapter(new PDFPagerAdapter(context, pdfPath));
    }
}
