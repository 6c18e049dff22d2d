// Stand-in for the continuation of Compose foundation's suspending fling (app.fling.FlingContinuation); plain.
package app.fling

interface FlingContinuation
