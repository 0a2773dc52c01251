package com.jalnovo.sdk.content

/**
 * The session-side access to the content service (access tokens, the content client and session
 * renewal) that the content APIs run their queries through.
 */
interface ContentExtension
