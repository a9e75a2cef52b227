package app.json

/**
 * @des: JSON 层级
 */
class JsonLevel(val level: Int)
