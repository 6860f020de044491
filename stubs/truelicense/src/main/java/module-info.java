// Empty stand-in: module-info requires a module of this name, which no served jar gives, and nothing calls it.
module truelicense {
}
