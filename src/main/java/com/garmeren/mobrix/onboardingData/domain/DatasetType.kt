/*
 * Names the kinds of reference dataset used in onboarding; the constants carry no data of their
 * own.
 */
package com.garmeren.mobrix.onboardingData.domain

enum class DatasetType {
    COUNTRY,
    CITY,
    LANGUAGE,
    NEIGHBORHOOD,
    STREET,
    REASONS,
    PRODUCTS,
    TRANSACTIONS_CODES,
    COMMERCIAL_BANKS,
    FUND_SOURCES,
    BRANCHES,
    BRANCH_OFFICERS,
    EMPLOYMENT_POSITION,
    GENDER,
    MARITAL_STATUS,
    EMPLOYMENT_STATUS,
    DOCUMENT_TYPE
}
