/*
 * Picks a session matcher based on the catalog's type. A remote catalog gets a remote matcher
 * built from its catalog id and the device configuration for its storefront. A custom catalog gets
 * a local matcher. Any other catalog type throws UnsupportedCatalogException.
 */
package com.sytavio.shazamkit.internal.catalog

import com.sytavio.shazamkit.internal.catalog.custom.LocalSearcher
import com.sytavio.shazamkit.internal.injector.catalog.shazam.client.storefront.DeviceConfigurationInjector
import com.sytavio.shazamkit.internal.injector.session.fixed.SessionMatcherInjector
import com.sytavio.shazamkit.internal.session.fixed.MatcherProvider
import com.sytavio.shazamkit.internal.session.fixed.SessionMatcher

import w6.Catalog
import w6.CustomCatalog
import w6.RemoteCatalog

internal class CatalogBasedMatcherProvider : MatcherProvider {

  override fun provideMatcher(catalog: Catalog): SessionMatcher {
    return when (catalog) {
      is RemoteCatalog -> provideRemoteMatcher(catalog)
      is CustomCatalog -> provideCustomMatcher(catalog)
      else -> throw UnsupportedCatalogException("Unsupported Catalog")
    }
  }

  private fun provideRemoteMatcher(catalog: RemoteCatalog): SessionMatcher {
    val deviceConfiguration =
      DeviceConfigurationInjector.deviceConfiguration(catalog.storefront)
    return SessionMatcherInjector.remoteMatcher(catalog.catalogId, deviceConfiguration)
  }

  private fun provideCustomMatcher(catalog: CustomCatalog): SessionMatcher {
    // A custom catalog that does not also implement LocalSearcher is rejected with an exception,
    // not given a matcher.
    if (catalog !is LocalSearcher) throw UnsupportedCatalogException("Custom catalog not a Local Searcher")

    return SessionMatcherInjector.localMatcher(catalog)
  }
}
