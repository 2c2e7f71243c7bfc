package com.pelnelio.manitoba.application.interfaces

/**
 * Marker interface for models.
 */
interface IBaseModel
