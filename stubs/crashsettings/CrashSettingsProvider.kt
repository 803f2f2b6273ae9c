// Stand-in for Crashlytics' settings provider (a crash report carries it).
package crashsettings

interface CrashSettingsProvider
