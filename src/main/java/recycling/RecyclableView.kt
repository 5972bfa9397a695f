package recycling

/**
 * A hybrid view whose native view React Native may reuse; recycle readies it for the next use.
 */
interface RecyclableView {
  fun recycle()
}
