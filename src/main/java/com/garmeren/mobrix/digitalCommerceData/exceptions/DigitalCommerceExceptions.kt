/*
 * A sealed set of exceptions, each wrapping an underlying cause, for failures to fetch or parse
 * campaigns and to fetch or find a template. Because the class is sealed, a `when` over these
 * subclasses can be exhaustive.
 */
package com.garmeren.mobrix.digitalCommerceData.exceptions

sealed class DigitalCommerceExceptions(cause: Throwable) : Exception(cause) {
    class CampaignFetchException(cause: Throwable) :
        DigitalCommerceExceptions(cause)

    class CampaignParseException(cause: Throwable) :
        DigitalCommerceExceptions(cause)

    class TemplateFetchException(cause: Throwable) :
        DigitalCommerceExceptions(cause)

    class TemplateNotFoundException(cause: Throwable) :
        DigitalCommerceExceptions(cause)
}
