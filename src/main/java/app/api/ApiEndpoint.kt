package app.api

/**
 * The calls of the effect-sharing server. Each is an HTTP POST of a form to the server's base URL followed by
 * its path, "<resource>/<action>": the name's first word in lower case, then the rest of the name in lower camel
 * case (AccountsLogin -> accounts/login, EffectsListFeatured -> effects/listFeatured).
 */
enum class ApiEndpoint(val path: String) {
    AccountsLogin("accounts/login"),
    AccountsLogout("accounts/logout"),
    AccountsCreateWebAccessToken("accounts/createWebAccessToken"),
    EffectsListFeatured("effects/listFeatured"),
    EffectsListRecent("effects/listRecent"),
    EffectsInfo("effects/info"),
    EffectsDownload("effects/download"),
    EffectsDelete("effects/delete"),
    EffectsUpload("effects/upload"),
    EffectsUploadVerify("effects/uploadVerify"),
    EffectsReport("effects/report")
}
