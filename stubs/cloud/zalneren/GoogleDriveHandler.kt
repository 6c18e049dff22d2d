// Stand-in for the Google Drive sign-in client: no account can sign in, so it is never ready and every request answers "unauthorized" (not signed in), as CloudProvider does.
package cloud.zalneren

class GoogleDriveHandler : CloudProvider(3)
