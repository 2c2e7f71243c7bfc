/*
 * Checks a postal-code field after every change by matching the whole new text against a pattern
 * chosen by its length, one branch for each length from 1 to 7. previousText is the only state: an
 * accepted edit stores the new text, and a rejected edit writes previousText back. Only the
 * fourth-character branch rewrites accepted text, by inserting the separator space.
 * beforeTextChanged and onTextChanged do nothing.
 */
package com.pelnelio.manitoba.utilities

import android.text.Editable
import android.text.TextWatcher

import java.util.regex.Pattern

/**
 * Each length from 1 to 7 must match an anchored prefix of letter-digit-letter, space,
 * digit-letter-digit. Any edit giving a non-matching prefix restores previousText with the cursor
 * at its end, except that a digit typed fourth gets the space inserted before it. Lower case is
 * kept as typed.
 */
class PostalCodeTextWatcher(editText: CustomEditText) : TextWatcher {
    /**
     * Every write below is skipped when this is null.
     */
    private var editText: CustomEditText?=editText
    /**
     * The last accepted text, starting empty; any rejected edit is rolled back to it.
     */
    private var previousText: String="";
    /**
     * Only this callback acts, and the length of the new text selects the pattern that must match.
     */
    override fun afterTextChanged(s: Editable) {
        if (1==s.length) {
            val p ="^[A-Za-z]{1}$"
            val r = Pattern.compile(p)
            val m = r.matcher(s)

            if(m.matches()) {
                previousText=s.toString()
            } else {
                // Detaching the watcher around setText keeps the write from calling
                // afterTextChanged again; every branch uses the same sequence.
                editText?.removeTextChangedListener(this)
                editText?.setText(previousText)
                editText?.setSelection(previousText.length)
                editText?.addTextChangedListener(this)
            }
        } else if (2==s.length) {

            val p ="^[A-Za-z]{1}[0-9]{1}$"
            val r = Pattern.compile(p)
            val m = r.matcher(s)

            if(m.matches()) {

                previousText=s.toString()
            } else {
                editText?.removeTextChangedListener(this)
                editText?.setText(previousText)
                editText?.setSelection(previousText.length)
                editText?.addTextChangedListener(this)
            }
        } else if (3==s.length) {
            // Backspacing from "A1B " to "A1B" passes here and stores "A1B " again, so a later
            // rejected edit restores the text with its space.
            val p ="^[A-Za-z]{1}[0-9]{1}[A-Za-z]{1}$"
            val r = Pattern.compile(p)
            val m = r.matcher(s)

            if(m.matches()) {
                // The stored text gets a trailing space. After "K1A", typing "0" gives "K1A0",
                // which the 4-character branch turns into "K1A 0".
                previousText=s.toString()+" "
            } else {
                var text=previousText
                editText?.removeTextChangedListener(this)
                editText?.setText(text)
                editText?.setSelection(previousText.length)
                editText?.addTextChangedListener(this)
            }

        } else if (4==s.length) {

            // The fourth character may be a space or a digit; anything else rolls back.
            val p ="^[A-Za-z]{1}[0-9]{1}[A-Za-z]{1}[ 0-9]{1}$"
            val r = Pattern.compile(p)
            val m = r.matcher(s)

            if(m.matches()) {

                previousText=s.toString()
                // A typed space is kept as it is. A digit gets the space inserted before it,
                // leaving five characters in the field.
                if (s[3]!=' ') {
                    previousText=s.substring(0,3)+" "+s[3]
                    editText?.removeTextChangedListener(this)
                    editText?.setText(previousText)
                    editText?.setSelection(previousText.length)
                    editText?.addTextChangedListener(this)
                }
            } else {
                editText?.removeTextChangedListener(this)
                editText?.setText(previousText)
                editText?.setSelection(previousText.length)
                editText?.addTextChangedListener(this)
            }

        } else if (5==s.length) {

            val p ="^[A-Za-z]{1}[0-9]{1}[A-Za-z]{1} [0-9]{1}$"
            val r = Pattern.compile(p)
            val m = r.matcher(s)

            if(m.matches()) {

                previousText=s.toString()

            } else {

                editText?.removeTextChangedListener(this)
                editText?.setText(previousText)
                editText?.setSelection(previousText.length)
                editText?.addTextChangedListener(this)
            }

        } else if (6==s.length) {
            // Pasting "A1B2C3" in one go arrives as six characters with no space, fails here and
            // rolls back to previousText.
            val p ="^[A-Za-z]{1}[0-9]{1}[A-Za-z]{1} [0-9]{1}[A-Za-z]{1}$"
            val r = Pattern.compile(p)
            val m = r.matcher(s)

            if(m.matches()) {

                previousText=s.toString()

            } else {

                editText?.removeTextChangedListener(this)
                editText?.setText(previousText)
                editText?.setSelection(previousText.length)
                editText?.addTextChangedListener(this)
            }

        } else if( 7==s.length){

            val p ="^[A-Za-z]{1}[0-9]{1}[A-Za-z]{1} [0-9]{1}[A-Za-z]{1}[0-9]{1}$"
            val r = Pattern.compile(p)
            val m = r.matcher(s)

            if(m.matches()) {

                previousText=s.toString()
            } else {
                editText?.removeTextChangedListener(this)
                editText?.setText(previousText)
                editText?.setSelection(previousText.length)
                editText?.addTextChangedListener(this)
            }

        }else {
            // Reached for empty text and for anything over seven characters. Clearing the field
            // resets previousText, and pasting a longer value empties the field.
            previousText=""
            editText?.removeTextChangedListener(this)
            editText?.setText(previousText)
            editText?.setSelection(previousText.length)
            editText?.addTextChangedListener(this)

        }
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

}
