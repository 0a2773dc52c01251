/*
 * Builds the GraphQL request that fetches the active session, pairing a fixed query text with an
 * empty variables object and the operation name activeSession.
 */
package com.jalnovo.sdk.orchestration.common

import androidx.annotation.Keep

import com.jalnovo.sdk.internal.graphql.GraphQlRequest
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class SessionRequest(
    override val query: String,
    override val variables: SessionRequestVariables,
    override val operationName: String = "activeSession"
) : GraphQlRequest<SessionRequestVariables> {
    companion object {
        /**
         * The query declares no arguments, which is why SessionRequestVariables has no fields; the
         * operationName default must match the operation name inside this text.
         */
        const val QUERY = """
    query activeSession {
      activeSession {        
        device {
          id
          platform
        }
        
        entitlements
        inSupportedLocation
        isSubscriber
        location {
          type
          countryCode
          dma
          asn
          regionName
          connectionType
          zipCode
        }
        
        sessionId
        experiments {
          featureId
          variantId
          version
        }
        
        account {
          id
        }
        
        profile {
          id
          parentalControls {
            liveAndUnratedContent {
              enabled
            }
          }
        }
        
        identity {
          id
        }
                
        partnerName
        
        preferredMaturityRating {
          impliedMaturityRating
          ratingSystem
        }
        
        homeLocation {
          countryCode
        }
        
        portabilityLocation {
          countryCode
          type
        }
        
       }
     }
  """

        /**
         * Relies on the constructor default for operationName, so the request is sent as
         * activeSession.
         */
        fun init(): SessionRequest {
            return SessionRequest(QUERY, SessionRequestVariables())
        }
    }
}
