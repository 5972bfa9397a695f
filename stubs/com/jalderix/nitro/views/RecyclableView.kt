// Stand-in for Nitro's core: a hybrid view whose native view React Native may reuse; recycle readies
// it for the next use.
package com.jalderix.nitro.views

interface RecyclableView {
  fun recycle()
}
