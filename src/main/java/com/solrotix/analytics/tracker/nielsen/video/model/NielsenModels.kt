package com.solrotix.analytics.tracker.nielsen.video.model
