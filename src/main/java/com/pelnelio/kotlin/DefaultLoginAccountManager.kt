/*
 * Concrete subclass of LoginAccountManager that adds nothing, passing the parser and listener
 * straight to the parent constructor.
 */
package com.pelnelio.kotlin

import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.login.model.manager.LoginAccountManager
import com.pelnelio.manitoba.login.model.parser.LoginParser

class DefaultLoginAccountManager(parser: LoginParser, listener: OnAPIResponseListener) : LoginAccountManager(parser, listener)
