/*
 * Empty marker class that CompressProgressDialog posts on EventBus after a job succeeds.
 */
package com.beasnfrsg.dkagsf

class RecordChangeEvent
